/*
 * Groups four nested values, a FangfaBean, a PinLeiBean and two lists; setters keep the passed
 * references themselves, so later changes to a list show through its getter, and unset values read
 * as null.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

public class ExtBean {
    private FangfaBean fangfa;
    private List<TheTestBookBean> baogao;
    private List<TheFarmIntroduceBean> jieshao;
    private PinLeiBean pinlei;

    public PinLeiBean getPinlei() {
        return pinlei;
    }

    public void setPinlei(PinLeiBean pinlei) {
        this.pinlei = pinlei;
    }

    public FangfaBean getFangfa() {
        return fangfa;
    }

    public void setFangfa(FangfaBean fangfa) {
        this.fangfa = fangfa;
    }

    public List<TheTestBookBean> getBaogao() {
        return baogao;
    }

    public void setBaogao(List<TheTestBookBean> baogao) {
        this.baogao = baogao;
    }

    public List<TheFarmIntroduceBean> getJieshao() {
        return jieshao;
    }

    public void setJieshao(List<TheFarmIntroduceBean> jieshao) {
        this.jieshao = jieshao;
    }
}
