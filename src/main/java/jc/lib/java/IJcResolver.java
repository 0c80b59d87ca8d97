package jc.lib.java;

/**
 * Turns an item of one type into a value of another.
 */
public interface IJcResolver<Tin, Tout> {

	public Tout resolve(final Tin pItem);

	/**
	 * Resolves an item to its toString().
	 */
	public class JcDefaultResolver implements IJcResolver<Object, String> {
		@Override
		public String resolve(final Object pItem) {
			return pItem.toString();
		}
	}

}
