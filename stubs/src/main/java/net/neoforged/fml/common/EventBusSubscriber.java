// Stand-in for FML's @EventBusSubscriber: the loader registers the class's static @SubscribeEvent methods,
// those for mod-bus events on the mod bus and the rest on NeoForge.EVENT_BUS.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
}
