// Stand-in for Brigadier's CommandSyntaxException: an input that names no command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
