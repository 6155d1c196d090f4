/*
 * Plain data holder for an update check: a version, URL and description behind getters and
 * setters, plus public fields for a second app's details and a shownewapp flag starting at 0.
 */
package com.ixratec.chinamj;

public class UpdateInfo
{
	private int version;
	private String url;
	private String description;
	public String newapp_url;
	public String newapp_description;
	public int shownewapp = 0;
	
	public String getDescription()
	{
		return description;
	}

	public String getUrl()
	{
		return url;
	}

	public int getVersion()
	{
		return version;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}
	
}
