// Stand-in for Bmob's BmobException: the failure handed to a listener.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    /**
     * Only a message here; Bmob's exception also carries an error code.
     */
    public BmobException(String message) {
        super(message);
    }
}
