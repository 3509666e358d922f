// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType implements ArgumentType<Integer> {
	/**
	 * Unlike Brigadier, no minimum or maximum bound is kept.
	 */
	public static IntegerArgumentType integer() {
		return new IntegerArgumentType();
	}
}
