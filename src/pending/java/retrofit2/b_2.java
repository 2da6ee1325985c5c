/*
 * Generic cloneable contract whose clone returns the same type, plus cancel, a Request accessor
 * and a Response getter that may throw IOException.
 */
package retrofit2;

import http.Request;

import java.io.IOException;

public interface b_2<T> extends Cloneable
{
    void cancel();

    b_2<T> clone();

    void O(Callback<T> callbackObj);

    Request e();

    Response<T> c() throws IOException;

    boolean i();
}
