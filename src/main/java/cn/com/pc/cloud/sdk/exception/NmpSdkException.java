/*
 * Unchecked SDK error, so it needs no throws clause. The static create factories mirror the
 * constructors, letting callers write throw NmpSdkException.create(...).
 */
package cn.com.pc.cloud.sdk.exception;

public class NmpSdkException  extends RuntimeException{

    /**
     * Leaves both message and cause null.
     */
    public NmpSdkException(){

    }

    public NmpSdkException(String message) {
        super(message);
    }

    public NmpSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NmpSdkException(Throwable cause) {
        super(cause);
    }

    public static NmpSdkException create(String message){
        return new NmpSdkException(message);
    }
    public static NmpSdkException create(String message, Throwable cause){
        return new NmpSdkException(message, cause);
    }

    public static NmpSdkException create(Throwable cause){
        return new NmpSdkException(cause);
    }

}
