/*
 * Pairs one LetterListBean, held as home, with a list of PlList entries, both plain references
 * read and set through accessors.
 */
package com.wellatra.rccar.bean;

import java.util.List;

public class PlBean {
    private LetterListBean home;
    private List<PlList> list;

    public LetterListBean getHome() {
        return home;
    }

    public void setHome(LetterListBean home) {
        this.home = home;
    }

    public List<PlList> getList() {
        return list;
    }

    public void setList(List<PlList> list) {
        this.list = list;
    }
}
