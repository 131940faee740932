/*
 * Keeps one shared, process-wide list of countries and fills it with a built-in default set when
 * needed. Callers get the shared object through getInstance, may replace its contents with
 * setCountries, and read them with getCountries, which reloads the defaults whenever the list is
 * null or empty.
 */
package com.calvalio.base.area;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展国家列表仓库.
 *  <p>
 *      通过{@link #setCountries}来扩展国家列表<br/>
 *      通过{@link #getCountries()}来获取支持的国家列表<br/>
 *  <p/>
 */
public class CountryRepository {

    public static CountryRepository instance;
    public List<CountryModel> countries = new ArrayList<>();

    public static CountryRepository getInstance() {
        if (instance == null) {
            instance = new CountryRepository();
        }
        return instance;
    }

    /**
     * 扩展国家列表
     */
    public void setCountries(List<CountryModel> countries) {
        // A null or empty argument is ignored, so the current list stays in place. For example,
        // setCountries(emptyList) leaves what getCountries returns unchanged.
        if (countries != null && !countries.isEmpty()) {
            // Copying first keeps the call working when the argument is this same list, because
            // clear() would otherwise empty it before addAll.
            List<CountryModel> newCountries = new ArrayList<>(countries);
            this.countries.clear();
            this.countries.addAll(newCountries);
        }
    }

    /**
     * 国家列表;
     */
    public List<CountryModel> getCountries() {
        if (countries == null || countries.isEmpty()) {
            loadDefaultCountries();
        }
        return countries;
    }

    /**
     * 加载默认国家
     */
    public final void loadDefaultCountries() {
        // Assigns a fresh list instead of clearing the old one, so a list reference that
        // getCountries returned earlier keeps its old contents.
        countries = new ArrayList<>();
        countries.add(new CountryModel("1", "中国大陆", "86"));
        countries.add(new CountryModel("5", "中国香港特别行政区", "852"));
        countries.add(new CountryModel("2", "中国澳门特别行政区", "853"));
        countries.add(new CountryModel("3", "中国台湾", "886"));
        countries.add(new CountryModel("4", "美国", "1"));
        countries.add(new CountryModel("6", "比利时", "32"));
        countries.add(new CountryModel("7", "澳大利亚", "61"));
        countries.add(new CountryModel("8", "法国", "33"));
        countries.add(new CountryModel("9", "加拿大", "1"));
        countries.add(new CountryModel("10", "日本", "81"));
        countries.add(new CountryModel("11", "新加坡", "65"));
        countries.add(new CountryModel("12", "韩国", "82"));
        countries.add(new CountryModel("13", "马来西亚", "60"));
        countries.add(new CountryModel("14", "英国", "44"));
        countries.add(new CountryModel("15", "意大利", "39"));
        countries.add(new CountryModel("16", "德国", "49"));
        countries.add(new CountryModel("18", "俄罗斯", "7"));
        countries.add(new CountryModel("19", "新西兰", "64"));
    }
}
