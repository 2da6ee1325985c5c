/*
 * Supplies converters for raw HTTP body types and returns null for any other type, leaving that
 * type to other factories. A response-body target gets either a pass-through converter, when
 * Streaming is present, or a buffering one. Void and Unit targets close the body and yield null or
 * Unit.INSTANCE. On the request side, RequestBody types pass through unchanged. Each nested
 * converter is a stateless instance kept in its static field a.
 */
package retrofit2;

import annotations.Streaming;
import http.RequestBody;
import http.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import lang.Unit;

final class a_2 extends Converter.Factory
{
    /**
     * Stays true until a lookup finds Unit missing at runtime; after that, this factory skips the
     * Unit check.
     */
    private boolean a;

    a_2()
    {
        this.a = true;
    }

    @Override
    public Converter<ResponseBody, ?> d(Type type, Annotation[] annotationArr, Retrofit retrofit)
    {
        if (type == ResponseBody.class)
        {
            if (Utils.isAnnotationPresent(annotationArr, Streaming.class))
            {
                return c_2.a;
            }
            return a_3.a;
        }
        else
        {
            if (type == Void.class)
            {
                return f_2.a;
            }
            if (this.a)
            {
                try
                {
                    // Referencing Unit.class throws NoClassDefFoundError when that class is absent
                    // at runtime; the catch clears the flag so later calls go straight to null.
                    if (type == Unit.class)
                    {
                        return e_2.a;
                    }
                }
                catch (NoClassDefFoundError e)
                {
                    this.a = false;
                }
            }
            return null;
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit)
    {
        // Checks the raw type with isAssignableFrom, so subclasses of RequestBody also pass
        // through unchanged.
        if (RequestBody.class.isAssignableFrom(Utils.getRawType(type)))
        {
            return b_2.a;
        }
        return null;
    }

    static final class c_2 implements Converter
    {
        static final c_2 a = new c_2();

        c_2()
        {
        }

        public ResponseBody a(ResponseBody responseBody)
        {
            return responseBody;
        }

        @Override
        public Object convert(Object o)
        {
            return a((ResponseBody) o);
        }
    }

    static final class a_3 implements Converter
    {
        static final a_3 a = new a_3();

        a_3()
        {
        }

        /**
         * The source body is closed in finally even if buffering throws; the caller receives only
         * what Utils.buffer returned.
         */
        public ResponseBody a(ResponseBody body)
        {
            ResponseBody buffered;
            try
            {
                buffered = Utils.buffer(body);
            }
            finally
            {
                body.close();
            }
            return buffered;
        }

        @Override
        public Object convert(Object value) {return a((ResponseBody) value);}
    }

    static final class f_2 implements Converter
    {
        static final f_2 a = new f_2();

        f_2()
        {
        }

        /**
         * Closes the body without reading it, since a Void result needs no content.
         */
        public Void a(ResponseBody value)
        {
            value.close();
            return null;
        }

        @Override
        public Object convert(Object value)
        {
            return a((ResponseBody) value);
        }
    }

    static final class e_2 implements Converter
    {
        static final e_2 a = new e_2();

        e_2()
        {
        }

        public Unit a(ResponseBody value)
        {
            value.close();
            return Unit.INSTANCE;
        }

        @Override
        public Object convert(Object value)
        {
            return a((ResponseBody) value);
        }
    }

    static final class b_2 implements Converter
    {
        static final b_2 a = new b_2();

        b_2()
        {
        }

        public RequestBody a(RequestBody body)
        {
            return body;
        }

        @Override
        public Object convert(Object obj)
        {
            return a((RequestBody) obj);
        }
    }

    static final class d_2 implements Converter
    {
        static final d_2 a = new d_2();

        d_2()
        {
        }

        @Override
        public String convert(Object value)
        {
            return value.toString();
        }
    }
}
