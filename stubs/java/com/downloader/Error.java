// Stand-in for PRDownloader (not served by any registry here): why a download failed (the server answered with an error status, or the connection or the file failed).
package com.downloader;

public class Error {
    private boolean serverError;
    private boolean connectionError;
    private String message;

    public boolean isServerError() {
        return serverError;
    }

    public void setServerError(boolean serverError) {
        this.serverError = serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public void setConnectionError(boolean connectionError) {
        this.connectionError = connectionError;
    }

    /**
     * The message has no getter here, only toString(); the library's Error exposes its details
     * through getters such as getServerErrorMessage().
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{serverError=" + serverError + ", connectionError=" + connectionError + ", message=" + message + '}';
    }
}
