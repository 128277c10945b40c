package shengzhibao.pelsavan.commonsdk.http.entity;

/**
 * 服务器返回的公共结构: {"code":200,"msg":"..."}
 */
public class BaseResponse {
    private int code;
    private String msg;

    // code 缺失时为 0, 按失败处理
    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }
}
