/*
 * One region row, shared by the server JSON parsed through Gson and by the greenDAO table.
 * CityCodeBeanDao maps its eight fields to table columns in constructor order, and
 * CityPickerActivity shows and records these objects by name and code.
 */
package com.lanmevo.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * A region (province, city or district), cached in greenDAO; the unique code makes
 * insertOrReplace replace a region by its code.
 */
@Entity
public class CityCodeBean {
    /**
     * Null until the row is inserted. CityCodeBeanDao.updateKeyAfterInsert then sets it to the
     * SQLite row id.
     */
    @Id
    private Long id;
    /**
     * Unique, so a second row with the same code conflicts. insertOrReplace then swaps the old row
     * for the new one.
     */
    @Index(unique = true)
    private String code;
    private String parentId;
    private String name;
    private String level;
    /**
     * A primitive int, so a missing JSON value reads as 0. The column is declared NOT NULL.
     */
    private int solr;
    private String pinyin;
    private String ishot;

    /**
     * Parameter order matches column order 0 to 7, which readEntity relies on when it rebuilds a
     * row.
     */
    public CityCodeBean(Long id, String code, String parentId, String name, String level,
                        int solr, String pinyin, String ishot) {
        this.id = id;
        this.code = code;
        this.parentId = parentId;
        this.name = name;
        this.level = level;
        this.solr = solr;
        this.pinyin = pinyin;
        this.ishot = ishot;
    }

    public CityCodeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public int getSolr() {
        return solr;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getIshot() {
        return ishot;
    }

    @Override
    public String toString() {
        return "CityCodeBean{code=" + code + ", parentId=" + parentId + ", name=" + name
                + ", level=" + level + "}";
    }
}
