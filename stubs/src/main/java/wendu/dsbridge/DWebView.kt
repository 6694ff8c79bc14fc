// Stand-in for DSBridge's DWebView: a WebView whose page calls the native objects added with
// addJavascriptObject through window._dsbridge.call("namespace.method", '{"data":arg,"_dscbstub":"cb"}').
// A method taking (Any, CompletionHandler) answers later by calling the page's function cb with its
// value; a method taking (Any) answers at once with '{"code":0,"data":value}'.
package wendu.dsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject
import java.lang.reflect.Method

open class DWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    private val objects = HashMap<String, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Only adds the _dsbridge interface. DSBridge's DWebView also turns JavaScript on and
     * registers its built-in _dsb namespace. Here JavaScript stays off, as a WebView has it by
     * default, until the caller enables it.
     */
    init {
        @Suppress("JavascriptInterface")
        addJavascriptInterface(Bridge(), "_dsbridge")
    }

    fun addJavascriptObject(target: Any, namespace: String?) {
        objects[namespace ?: ""] = target
    }

    fun removeJavascriptObject(namespace: String?) {
        objects.remove(namespace ?: "")
    }

    /** Runs one call from the page; public so that the bridge can be driven without a page. */
    fun callNative(method: String, argsJson: String): String {
        val namespace = method.substringBeforeLast('.', "")
        val name = method.substringAfterLast('.')
        val target = objects[namespace] ?: return error("no object for namespace '$namespace'")
        val args = runCatching { JSONObject(argsJson) }.getOrElse { JSONObject() }
        val data: Any? = args.opt("data")
        val callback = args.optString("_dscbstub").ifEmpty { null }
        val candidates = target.javaClass.methods.filter { it.name == name && it.isAnnotationPresent(JavascriptInterface::class.java) }
        val async = candidates.firstOrNull { it.parameterTypes.size == 2 && it.parameterTypes[1] == CompletionHandler::class.java }
        val sync = candidates.firstOrNull { it.parameterTypes.size == 1 }
        return when {
            async != null -> {
                invoke(async, target, data, Completion(callback))
                JSONObject().put("code", 0).toString()
            }
            sync != null -> JSONObject().put("code", 0).put("data", JSONObject.wrap(invoke(sync, target, data))).toString()
            else -> error("no method '$method'")
        }
    }

    private fun invoke(method: Method, target: Any, vararg args: Any?): Any? =
        method.invoke(target, *args)

    private fun error(message: String) = JSONObject().put("code", -1).put("message", message).toString()

    private inner class Bridge {
        @JavascriptInterface
        fun call(method: String, argsJson: String): String = callNative(method, argsJson)
    }

    private inner class Completion(private val callback: String?) : CompletionHandler<Any?> {
        override fun complete(retValue: Any?) = send(retValue, true)
        override fun complete() = send(null, true)
        override fun setProgressData(value: Any?) = send(value, false)

        private fun send(value: Any?, done: Boolean) {
            val name = callback ?: return
            // The page's callback gets the value's JSON text as a quoted string. DSBridge's
            // DWebView instead passes the value itself, read from the data field of its result
            // object.
            val payload = JSONObject.quote(JSONObject.wrap(value)?.toString() ?: "")
            val script = "try{$name($payload);${if (done) "delete window.$name;" else ""}}catch(e){}"
            mainHandler.post { evaluateJavascript(script, null) }
        }
    }
}
