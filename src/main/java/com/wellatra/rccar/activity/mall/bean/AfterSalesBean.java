/*
 * Holds one after-sales entry: who wrote it, the remark, attached files, a numeric state, the
 * record type and the time. Name, remark and time can be set; the file list, state and record type
 * can only be read.
 */
package com.wellatra.rccar.activity.mall.bean;

import com.wellatra.rccar.bean.FilesBean;
import java.util.List;

/**
 * One after-sales record (GET /goods/getRefundRecord). recordType "c" = written by the customer.
 */
public class AfterSalesBean {
    private String userName;
    private String remark;
    private List<FilesBean> fileList;
    private int state;
    private String recordType;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<FilesBean> getFileList() {
        return fileList;
    }

    public int getState() {
        return state;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
