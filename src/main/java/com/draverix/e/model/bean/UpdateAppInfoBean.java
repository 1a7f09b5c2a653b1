/*
 * Describes an available app update: an outer bean holding one Update with a result code and
 * message, an int VersionCode, a VersionName, change text, a download URL, and ApkSize, ApkMd5 and
 * ApkName strings. Values are set and read through accessors. Nothing is fetched, compared or
 * checked here.
 */
package com.draverix.e.model.bean;

public class UpdateAppInfoBean {

    /**
     * Null until setUpdate is called, and toString then prints update=null.
     */
    private Update update;

    public void setUpdate(Update update) {
        this.update = update;
    }

    public Update getUpdate() {
        return update;
    }

    /**
     * Static nested, so it can be built on its own and then set into the outer bean. Its field
     * names start with capitals, so any tool that maps data by field name must use that exact
     * spelling.
     */
    public static class Update {
        private int Code;
        private String Msg;
        /**
         * VersionCode is the numeric field; VersionName is a String, so comparing names orders
         * them as text, not numbers.
         */
        private int VersionCode;
        private String VersionName;
        private String ModifyContent;
        private String DownloadUrl;
        /**
         * ApkSize is held as a String, so any arithmetic on it needs the caller to parse it first.
         */
        private String ApkSize;
        private String ApkMd5;
        private String ApkName;

        public void setApkName(String ApkName) {
            this.ApkName = ApkName;
        }

        public String getApkName() {
            return ApkName;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public int getCode() {
            return Code;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public String getMsg() {
            return Msg;
        }

        public void setVersionCode(int VersionCode) {
            this.VersionCode = VersionCode;
        }

        public int getVersionCode() {
            return VersionCode;
        }

        public void setVersionName(String VersionName) {
            this.VersionName = VersionName;
        }

        public String getVersionName() {
            return VersionName;
        }

        public void setModifyContent(String ModifyContent) {
            this.ModifyContent = ModifyContent;
        }

        public String getModifyContent() {
            return ModifyContent;
        }

        public void setDownloadUrl(String DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public void setApkSize(String ApkSize) {
            this.ApkSize = ApkSize;
        }

        public String getApkSize() {
            return ApkSize;
        }

        public void setApkMd5(String ApkMd5) {
            this.ApkMd5 = ApkMd5;
        }

        public String getApkMd5() {
            return ApkMd5;
        }


        @Override
        public String
        toString() {
            return "Update{" +
                    "Code=" + Code +
                    ", Msg='" + Msg + '\'' +
                    ", VersionCode=" + VersionCode +
                    ", VersionName='" + VersionName + '\'' +
                    ", ModifyContent='" + ModifyContent + '\'' +
                    ", DownloadUrl='" + DownloadUrl + '\'' +
                    ", ApkSize='" + ApkSize + '\'' +
                    ", ApkMd5='" + ApkMd5 + '\'' +
                    ", ApkName='" + ApkName + '\'' +
                    '}';
        }
    }


    /**
     * Delegates to Update.toString for the nested part, so the output shows every Update field.
     */
    @Override
    public String toString() {
        return "UpdateAppInfoBean{" +
                "update=" + update +
                '}';
    }
}
