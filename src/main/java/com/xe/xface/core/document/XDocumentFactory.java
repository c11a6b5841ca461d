/*
 * Wraps subclass creation and opening of documents so that each result is announced: newDocument
 * and openDocument call the matching Impl method, then broadcast DOCUMENT_CREATED or
 * DOCUMENT_OPENED with the document.
 */
package com.xe.xface.core.document;

import com.xe.xface.core.XContainer;
import com.xe.xface.core.XFace;

public abstract class XDocumentFactory extends XContainer
{
	/**
	 * Creates a new document.
	 */
	public XDocument newDocument(String aPath, String aType) throws Exception
	{
		XDocument vDocument = newDocumentImpl(aPath, aType);

		// The broadcast happens only if newDocumentImpl returns without throwing.
		broadcastElementEvent(
			XFace.DOCUMENT_CREATED,
			vDocument);

		return vDocument;
	}

	public XDocument openDocument(String aPath, String aType) throws Exception
	{
		XDocument vDocument = openDocumentImpl(aPath, aType);

		broadcastElementEvent(
			XFace.DOCUMENT_OPENED,
			vDocument);

		return vDocument;
	}

	public abstract XDocument newDocumentImpl(String aPath, String aType) throws Exception;

	public abstract XDocument openDocumentImpl(String aPath, String aType) throws Exception;

	public void initPeer()
	{
		// do nothing
	}

	/**
	 * This container has no peer.
	 */
	public Object getPeer()
	{
		return null;
	}
}
