package jc.lib.session;

/**
 * Objects that can both save themselves to and load themselves from JcSettings.
 */
public interface IJcSaveNLoadable extends IJcSaveable, IJcLoadable {
	// combines both
}
