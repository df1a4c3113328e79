/* Stand-in for the ZEGO push SDK's message. */
package im.zego.zpns.entity;

import im.zego.zpns.enums.ZPNsConstants.PushSource;
import im.zego.zpns.enums.ZPNsType;

public class ZPNsMessage {
    private final ZPNsType pushType;
    private final PushSource pushSource;
    private final String title;
    private final String content;
    private final String extras;
    private final String payload;
    private final String requestID;
    private final int notifyId;

    private ZPNsMessage(Builder builder) {
        pushType = builder.pushType;
        pushSource = builder.pushSource;
        title = builder.title;
        content = builder.content;
        extras = builder.extras;
        payload = builder.payload;
        requestID = builder.requestID;
        notifyId = builder.notifyId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ZPNsType getPushType() {
        return pushType;
    }

    public PushSource getPushSource() {
        return pushSource;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }

    public String getPayload() {
        return payload;
    }

    public String getRequestID() {
        return requestID;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public static class Builder {
        private ZPNsType pushType;
        private PushSource pushSource;
        private String title;
        private String content;
        private String extras;
        private String payload;
        private String requestID;
        private int notifyId;

        public Builder pushType(ZPNsType pushType) {
            this.pushType = pushType;
            return this;
        }

        public Builder pushSource(PushSource pushSource) {
            this.pushSource = pushSource;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder extras(String extras) {
            this.extras = extras;
            return this;
        }

        public Builder payload(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder requestID(String requestID) {
            this.requestID = requestID;
            return this;
        }

        /* The vendor's raw message is not kept: nothing here reads it back. */
        public Builder pushMessage(Object pushMessage) {
            return this;
        }

        public Builder notifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public ZPNsMessage build() {
            return new ZPNsMessage(this);
        }
    }
}
