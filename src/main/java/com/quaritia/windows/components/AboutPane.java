package com.quaritia.windows.components;

import org.openqa.selenium.internal.BuildInfo;

import thinlet.Pane;
import thinlet.Picture;
import thinlet.Text;
import thinlet.layout.TableLayout;

public class AboutPane  extends Pane
{
	public AboutPane()
	{

		setLayout(new TableLayout(1, 4, 4, 4, 4, 4, 4));
		
		// All product details go into one Text, separated by single spaces.
		StringBuilder productInfo = new StringBuilder();
		productInfo.append("QuariTia-Version:1.7").append(" ");
		// The Selenium release label is read from BuildInfo at runtime, not fixed in the text.
		productInfo.append("Selenium Version:").append(new BuildInfo().getReleaseLabel()).append(" ");
		productInfo.append("License:Apache License, Version 2.0");
				
		Text lblProductName = new Text(productInfo.toString());
		add(lblProductName);
		
		Picture imgCodoidLogo = new Picture(getClass(), "images/logo.png");
		add(imgCodoidLogo);
		
		Text lblCopyRight = new Text("\u00a9 2015 Acme Software All Rights Reserved");
		add(lblCopyRight);
		
		Text lblCodoidWebSite = new Text("http://www.acme-software.example");
		add(lblCodoidWebSite);
		
	}

}
