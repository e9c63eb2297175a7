package unnamed;

/**
 * 普通 request 没有特殊处理的
 */

public final class PlainRequest extends BaseRequest2{

}
