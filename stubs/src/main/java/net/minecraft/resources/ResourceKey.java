// Stand-in for Minecraft's ResourceKey: a registry name and an entry name (plain strings here).
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
	private final String registry;
	private final String location;

	private ResourceKey(String registry, String location) {
		this.registry = registry;
		this.location = location;
	}

	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, String location) {
		return new ResourceKey<>(registryKey.location, location);
	}

	public static <T> ResourceKey<Registry<T>> createRegistryKey(String location) {
		return new ResourceKey<>("root", location);
	}

	/**
	 * Minecraft interns keys and compares them by identity; here equals compares both strings, so
	 * separately made keys with the same names are equal.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof ResourceKey<?> key && key.registry.equals(registry) && key.location.equals(location);
	}

	@Override
	public int hashCode() {
		return registry.hashCode() * 31 + location.hashCode();
	}

	@Override
	public String toString() {
		return "ResourceKey[" + registry + " / " + location + "]";
	}
}
