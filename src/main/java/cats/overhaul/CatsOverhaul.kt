/*
 * Fabric mod entry point whose initializer only logs a greeting through the cats-overhaul logger.
 */
package cats.overhaul

import net.fabricmc.api.ModInitializer
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object CatsOverhaul : ModInitializer {
	private val logger: Logger = LoggerFactory.getLogger("cats-overhaul")

	override fun onInitialize() {
		logger.info("Hello Fabric world!")
	}
}
