/* Stand-in for the ZEGO push SDK's register result. */
package im.zego.zpns.entity;

import im.zego.zpns.enums.ZPNsConstants.PushSource;
import im.zego.zpns.enums.ZPNsErrorCode;

public class ZPNsRegisterMessage {
    private final ZPNsErrorCode errorCode;
    private final PushSource pushSource;
    private final String commandResult;
    private final String msg;

    private ZPNsRegisterMessage(Builder builder) {
        errorCode = builder.errorCode;
        pushSource = builder.pushSource;
        commandResult = builder.commandResult;
        msg = builder.msg;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ZPNsErrorCode getErrorCode() {
        return errorCode;
    }

    public PushSource getPushSource() {
        return pushSource;
    }

    public String getCommandResult() {
        return commandResult;
    }

    public String getMsg() {
        return msg;
    }

    public static class Builder {
        private ZPNsErrorCode errorCode;
        private PushSource pushSource;
        private String commandResult;
        private String msg;

        public Builder errorCode(ZPNsErrorCode errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder pushSource(PushSource pushSource) {
            this.pushSource = pushSource;
            return this;
        }

        public Builder commandResult(String commandResult) {
            this.commandResult = commandResult;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ZPNsRegisterMessage build() {
            return new ZPNsRegisterMessage(this);
        }
    }
}
