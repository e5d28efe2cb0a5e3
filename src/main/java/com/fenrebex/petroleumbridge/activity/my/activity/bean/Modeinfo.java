/*
 * Holds nine String values, each with a plain getter and setter and no other logic, and toString
 * prints all nine in one line.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.bean;

public class Modeinfo {
	private String packname;
	private String starttime;
	private String endtime;
	private String chat;
	private String consultation;
	private String project;
	private String recruit;
	private String rental;
	/**
	 * Price and both times are kept as text, like the other fields; nothing here parses or checks
	 * them, so any format, or null, is stored exactly as given.
	 */
	private String price;

	public String getPackname() {
		return packname;
	}

	public void setPackname(String packname) {
		this.packname = packname;
	}

	public void setStarttime(String starttime){
	this.starttime = starttime;
	}
	public String getStarttime(){
		return this.starttime;
	}
	public void setEndtime(String endtime){
		this.endtime = endtime;
	}
	public String getEndtime(){
		return this.endtime;
	}
	public void setChat(String chat){
		this.chat = chat;
	}
	public String getChat(){
		return this.chat;
	}
	public void setConsultation(String consultation){
		this.consultation = consultation;
	}
	public String getConsultation(){
		return this.consultation;
	}
	public void setProject(String project){
		this.project = project;
	}
	public String getProject(){
		return this.project;
	}
	public void setRecruit(String recruit){
		this.recruit = recruit;
	}
	public String getRecruit(){
		return this.recruit;
	}
	public void setRental(String rental){
		this.rental = rental;
	}
	public String getRental(){
		return this.rental;
	}
	public void setPrice(String price){
		this.price = price;
	}
	public String getPrice(){
		return this.price;
	}

	@Override
	public String toString() {
		// Fields are printed in a different order from their declarations, with packname last; a
		// null field prints as the word null inside its quotes.
		return "Modeinfo{" +
				"starttime='" + starttime + '\'' +
				", endtime='" + endtime + '\'' +
				", chat='" + chat + '\'' +
				", consultation='" + consultation + '\'' +
				", project='" + project + '\'' +
				", recruit='" + recruit + '\'' +
				", rental='" + rental + '\'' +
				", price='" + price + '\'' +
				", packname='" + packname + '\'' +
				'}';
	}
}
