/*
 * Declares a success Result default and an invoke extension delegating to InvocationHolder.
 */
package unnamed

val defaultResult: Result<Any?> = Result.success(ResultMarkers.marker())

@ExperimentalStdlibApi
@SinceKotlin("1.4")
fun <T, R> InvocableFunction<T, R>.invoke(it: T) = InvocationHolder(block, it).run()
