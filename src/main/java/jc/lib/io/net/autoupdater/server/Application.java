/*
 * A serializable record of one application file as the update server describes it; instances
 * travel through the remote interface, and the constructor sets every public final field once.
 */
package jc.lib.io.net.autoupdater.server;

import java.io.Serializable;

/**
 * What the update server knows about one application file.
 */
public class Application implements Serializable
{
	private static final long serialVersionUID = -2529433985786366718L;

	/**
	 * The wrapper types allow any of these fields to be null, and the constructor checks none of
	 * them.
	 */
	public final String		mName;
	public final Integer	mVersion;
	public final Long		mFileSize;
	public final String		mMd5Hash;

	public Application(final String pName, final Integer pVersion, final Long pFileSize, final String pMd5Hash)
	{
		this.mName = pName;
		this.mVersion = pVersion;
		this.mFileSize = pFileSize;
		this.mMd5Hash = pMd5Hash;
	}
}
