/*
 * Status and message shared by the result classes.
 */
package mobile.xinhuamm.model;

import java.io.Serializable;

/**
 * 服务端返回的基础结构：Status为"1"表示成功
 */
public class BaseResponse implements Serializable {
    public String Status;
    public String Message;

    public boolean isSuccessful() {
        // Compares against the string "1", so a null Status counts as failure.
        return "1".equals(Status);
    }
}
