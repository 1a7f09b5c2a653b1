/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), written for this project. Sign-in and
 * sharing are not rebuilt: authorize(), showUser() and share() answer the listener's onError, as
 * for a platform that is not available; with no listener they do nothing.
 */
package cn.sharesdk.framework;

public class Platform {
    /** The action a listener is told about. */
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        unavailable(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        unavailable(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        unavailable(ACTION_SHARE);
    }

    private void unavailable(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(name + " 平台不可用：未接入分享服务"));
        }
    }

    /** What is shared: a title, a text and the path of a local image. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
