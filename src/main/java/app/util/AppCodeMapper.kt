/*
 * Translates the running application's identifier into a small integer code through a single
 * companion lookup, so callers need no instance.
 */
package app.util

import com.welmelio.guudjob.Guudjob

abstract class AppCodeMapper {

    companion object {

        /**
         * Maps the application identifier to its numeric code, or 0 if it is unknown.
         */
        fun getAppCode(): Int {
            // Matching is exact and case-sensitive. Any identifier not listed falls to else and
            // yields 0, which callers can treat as unknown.
            return when (Guudjob.getAppId()) {
                "com.welmelio.guudjob" -> 9
                "com.guudjob.cepsa" -> 12
                "com.guudjob.insudpharma" -> 1
                "com.guudjob.qpeople" -> 2
                "com.guudjob.teaminblue" -> 3
                "com.guudjob.zkonecta" -> 4
                "com.guudjob.ibersapeople" -> 6
                "com.guudjob.constructoresculturaargos" -> 5
                "com.guudjob.aconnect" -> 7
                "com.guudjob.indra" -> 10
                "com.guudjob.fitzgerald" -> 14
                "com.guudjob.multioptica" -> 13
                else -> 0
            }
        }
    }
}
