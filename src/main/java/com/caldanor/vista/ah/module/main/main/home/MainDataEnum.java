/*
 * Maps each of six fixed positions, 0 to 5, to a notice page address. getLink(int) resolves a
 * position to its address.
 */
package com.caldanor.vista.ah.module.main.main.home;

public enum MainDataEnum {
    one("https://dva.ah.gov.cn/gk/tzgg/8482112.html",0),
    two("https://dva.ah.gov.cn/gk/tzgg/8481433.html",1),
    three("https://dva.ah.gov.cn/gk/tzgg/8481067.html",2),
    four("https://dva.ah.gov.cn/gk/tzgg/8480654.html",3),
    five("https://dva.ah.gov.cn/gk/tzgg/8480458.html",4),
    six("https://dva.ah.gov.cn/gk/tzgg/8480255.html",5);

    private final String link;
    private  int index;

    /**
     * Linear scan returning the link of the first constant whose current index matches. getLink(2)
     * gives the third constant's link, and an unmatched value such as 6 returns null. Because
     * setIndex can change an index, results follow the current values.
     */
    public static  String getLink(int index){
        for (MainDataEnum c : MainDataEnum.values()) {
            if(c.getIndex()==index){
                return c.link;
            }
        }
        return null;
    }
    MainDataEnum(String param, int index) {
        this.link = param;
        this.index = index;
    }
    public String getLink() {
        return link;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
