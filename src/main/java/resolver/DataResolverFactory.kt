/*
 * Creates and caches DataResolver instances by class name, so each resolver class is built once by
 * reflection and then reused.
 */
package resolver

import com.tormelin.extend.data.DataResolver
import com.tormelin.net.app.AppSettings

import java.util.HashMap

object DataResolverFactory {

    val instance: DataResolverFactory
        get() = this

    val resolvers = HashMap<String, DataResolver>()

    /**
     * A null or empty name falls back to the resolver class set in AppSettings, or to "" if none
     * is set. A class not yet cached is built through its no-argument constructor and stored under
     * the resolved name.
     */
    fun resolve(resolverClassName:String?):DataResolver {
        var className = if (resolverClassName.isNullOrEmpty()) {
            AppSettings.getDataResolver()?.name ?: ""
        } else {
            resolverClassName
        }
        if (resolvers.containsKey(className)){
            resolvers[className]?.let {
                return it
            }
        }
        var resolver = Class.forName(className).getDeclaredConstructor().newInstance() as DataResolver
        resolvers[className] = resolver
        return resolver
    }
}
