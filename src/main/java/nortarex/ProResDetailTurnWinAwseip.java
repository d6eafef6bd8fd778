/*
 * Window subclass that only forwards its dialog parent, head, group name, resource type, active
 * flag and server name to PropResDetailTurnAwseip.
 */
package nortarex;

import calnotia.CalnotiaHead;

import gartavo.PropResDetailTurnAwseip;

import java.awt.Dialog;

public class ProResDetailTurnWinAwseip extends PropResDetailTurnAwseip
{
	public ProResDetailTurnWinAwseip(
		Dialog parent,
		CalnotiaHead _clpHead,
		String groupName,
		String resRscType,
		boolean resRscAct,
		String serverName
	)
	{
		super( parent, _clpHead, groupName, resRscType, resRscAct, serverName );
	}
}
