/*
 * Holds MessageType; SadlConsole sends ERROR text to standard error and INFO text to standard out.
 */
package com.ge.research.sadl.builder;

public class MessageManager {

	public enum MessageType { INFO, ERROR }

}
