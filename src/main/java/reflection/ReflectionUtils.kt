/*
 * Looks up classes and methods and invokes methods through reflection. The three calls chain: the
 * class from forName feeds getMethodSafely, and both results feed invokeMethodSafely, so each
 * result needs a null check before the next call. Lookup-specific and access failures are
 * swallowed silently. Any other throwable goes to CrashShieldHandler.handleThrowable with this
 * class.
 */
package reflection

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Every method returns null rather than throwing, both when CrashShieldHandler.isObjectCrashing reports true for this class
 * and when the reflective call fails.
 */
internal object ReflectionUtils {
    @JvmStatic
    fun forName(className: String): Class<*>? {
        if (CrashShieldHandler.isObjectCrashing(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            // Class.forName also initializes the class, so an error thrown by a static initializer
            // lands in the Throwable branch.
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getMethodSafely(clazz: Class<*>, methodName: String, vararg args: Class<*>?): Method? {
        return if (CrashShieldHandler.isObjectCrashing(ReflectionUtils::class.java)) {
            null
        } else try {
            // getMethod finds only public methods, including inherited ones, with exactly these
            // parameter types.
            clazz.getMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethodSafely(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        if (CrashShieldHandler.isObjectCrashing(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // A non-instance obj throws ClassCastException and reaches the Throwable branch, while
            // a null obj passes, as a static method needs.
            val castObj = clazz.cast(obj)
            // A null result cannot be told apart from a method that returned null or void.
            return method.invoke(castObj, *args)
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, ReflectionUtils::class.java)
        }
        // Also reached after IllegalAccessException or InvocationTargetException, neither of which
        // is reported.
        return null
    }
}
