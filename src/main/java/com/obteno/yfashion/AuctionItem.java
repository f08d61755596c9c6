package com.obteno.yfashion;

/**
 * One ranked item, as ListLoadTask reads it from the list's JSON.
 */
public class AuctionItem {
	private final String auctionId, title, imageUrl;
	private final int price, status;

	public AuctionItem(String auctionId, String yahooId, String title,
			String imgS, String imgM, int price, int status) {
		this.auctionId = auctionId;
		this.title = title;
		this.imageUrl = imgM;
		this.price = price;
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public int getPrice() {
		return price;
	}

	public int getStatus() {
		return status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * The last segment of the auction page's URL.
	 */
	public String getAuctionId() {
		return auctionId;
	}
}
