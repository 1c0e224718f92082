package reflection

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Every method returns null rather than throwing, both when e6.a_2.d reports true for this class
 * and when the reflective call fails.
 */
internal object ReflectionUtils {
    @JvmStatic
    fun forName(className: String): Class<*>? {
        if (e6.a_2.d(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (throwable: Throwable) {
            e6.a_2.b(throwable, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getMethodSafely(clazz: Class<*>, methodName: String, vararg args: Class<*>?): Method? {
        return if (e6.a_2.d(ReflectionUtils::class.java)) {
            null
        } else try {
            clazz.getMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (throwable: Throwable) {
            e6.a_2.b(throwable, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethodSafely(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        if (e6.a_2.d(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // A non-null obj of the wrong type throws ClassCastException here and ends in the
            // Throwable branch. A null obj passes the cast, which only works for static methods.
            val castObj = clazz.cast(obj)
            return method.invoke(castObj, *args)
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        } catch (throwable: Throwable) {
            e6.a_2.b(throwable, ReflectionUtils::class.java)
        }
        return null
    }
}
