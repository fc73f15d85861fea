/*
 * Client-only Fabric entry point whose initializer has an empty body, so client startup runs
 * nothing here.
 */
package cats.overhaul

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object CatsOverhaulClient : ClientModInitializer {
	override fun onInitializeClient() {
	}
}
