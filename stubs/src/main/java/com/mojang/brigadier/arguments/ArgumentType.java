// Stand-in for Brigadier's ArgumentType: the type of a command argument (here only named by game rules).
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
