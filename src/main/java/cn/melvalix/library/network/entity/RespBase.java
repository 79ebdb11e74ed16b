/*
 * Gson fills code and msg by their JSON names.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 与 msg。各 Resp 类继承它并加上自己的 data。
 */
public class RespBase implements Serializable {

    /**
     * Pinned so that Java serialization of subclasses does not derive an ID from the class layout.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public int code;

    @Expose
    @SerializedName("msg")
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
