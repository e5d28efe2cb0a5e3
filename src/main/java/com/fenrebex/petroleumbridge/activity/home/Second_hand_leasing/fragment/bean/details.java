package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean;

/**
 * Data holder for one listing's detail fields. Price, click and userid are kept as strings,
 * exactly as set, with no parsing or checks.
 */
public class details {

    private Nameid nameid;
    private String title;
    private String telephone;
    private String price;
    private String oldnew;
    private String address;
    private String demand;
    private String click;
    private String userid;

    public void setNameid(Nameid nameid) {
        this.nameid = nameid;
    }

    public Nameid getNameid() {
        return nameid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setOldnew(String oldnew) {
        this.oldnew = oldnew;
    }

    public String getOldnew() {
        return oldnew;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getDemand() {
        return demand;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getClick() {
        return click;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Lists every field, with nameid printed through its own toString. Null fields print as
     * "null", and the telephone number is included in the text.
     */
    @Override
    public String toString() {
        return "details{" +
                "nameid=" + nameid +
                ", title='" + title + '\'' +
                ", telephone='" + telephone + '\'' +
                ", price='" + price + '\'' +
                ", oldnew='" + oldnew + '\'' +
                ", address='" + address + '\'' +
                ", demand='" + demand + '\'' +
                ", click='" + click + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
