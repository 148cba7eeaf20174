// CraftBukkit 1.7.2 stand-in
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	final EntityPlayer handle = new EntityPlayer();
	public CraftPlayer(String name, int ping, boolean op) {
		super(name, op);
		handle.ping = ping;
	}
	public EntityPlayer getHandle() { return handle; }
}
