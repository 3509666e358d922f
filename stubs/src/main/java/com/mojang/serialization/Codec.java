// Stand-in for DataFixerUpper's Codec (the real library is not on Maven Central): only the constants game rules name.
package com.mojang.serialization;

public interface Codec<A> {
	Codec<Boolean> BOOL = new Codec<>() {
	};
	Codec<Integer> INT = new Codec<>() {
	};
}
