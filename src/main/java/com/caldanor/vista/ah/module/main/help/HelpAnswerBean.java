package com.caldanor.vista.ah.module.main.help;

/**
 * Reply of intelligence/ask/askInfo: {"code", "msg", "data": {"answer"}}, the answer to a free-text question.
 */
public class HelpAnswerBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }
}
