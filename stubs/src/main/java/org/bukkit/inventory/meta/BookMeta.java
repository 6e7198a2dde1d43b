// Stand-in for the Bukkit API (the Minecraft server's plugin API): a written book's title and author.
package org.bukkit.inventory.meta;

public class BookMeta extends ItemMeta {
	private String title, author;

	public boolean hasTitle() {
		return title != null;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean hasAuthor() {
		return author != null;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
