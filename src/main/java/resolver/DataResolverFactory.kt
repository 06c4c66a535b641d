package resolver

import com.tormelin.extend.data.DataResolver
import com.tormelin.net.app.AppSettings

import java.util.HashMap

object DataResolverFactory {

    val instance: DataResolverFactory
        get() = this

    val resolvers = HashMap<String, DataResolver>()

    /**
     * Instances are cached per class name, so each resolver class is built once through its public
     * no-arg constructor and then reused.
     */
    fun resolve(resolverClaz:String?):DataResolver {
        var resolverClazName = if (resolverClaz.isNullOrEmpty()) {
            AppSettings.getDataResolver()?.name ?: ""
        } else {
            resolverClaz
        }
        if (resolvers.containsKey(resolverClazName)){
            resolvers[resolverClazName]?.let {
                return it
            }
        }
        // Class.forName throws when no class has this name, and nothing is cached in that case.
        var resClaz = Class.forName(resolverClazName)
        var resolver = resClaz.getDeclaredConstructor().newInstance() as DataResolver
        resolvers[resolverClazName] = resolver
        return resolver
    }
}
