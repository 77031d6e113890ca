package com.ge.research.sadl.ui;

import com.ge.research.sadl.builder.MessageManager.MessageType;

// Outside the IDE the console is the terminal.
public class SadlConsole {

	/**
	 * No newline is added; text must carry its own.
	 */
	public static void writeToConsole(MessageType type, String text) {
		(type == MessageType.ERROR ? System.err : System.out).print(text);
	}

}
