package jc.pictser.v2.res;

/**
 * Anchor for loading the resources in this package, e.g. Res.class.getResourceAsStream("folder.png").
 */
public class Res {
	// anchor only
}
