/*
 * Write-only search filter. A field that is never set stays null, and by default Gson leaves null
 * fields out of its output.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

/**
 * 搜索条件, 以Gson序列化后作为 criteria 发送
 */
public class SearchCriteria {

    private String country;
    private List<String> spokenLanguage;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSpokenLanguage(List<String> spokenLanguage) {
        this.spokenLanguage = spokenLanguage;
    }
}
