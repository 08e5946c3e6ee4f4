package elsara;

/**The PlayerToken Class is a unique identity of players interanl to the game engine*/
public class PlayerToken
{
	private String name;		//name of player
	private String origin;		//origin of player

	/**Constructor*/
	protected PlayerToken(PlayerProxy parent,String origin,String name)
	{
		this.name = name;
		this.origin = origin;
	}
	
	/**
	*  Returns the name of the player this PlayerToken represents.
	* @return the name of the player this PlayerToken represents
	*/
	public String getName()
	{
		return name;
	}

	/**
	* Returns the name of the player with every space replaced by an underscore.
	* @return the space free name of the player this PlayerToken represents
	*/
	public String getWhitespaceSafeName()
	{
		// Only the space character is replaced, for example "Ann Lee" becomes "Ann_Lee".
		return name.replace(' ','_');
	}
	
	/**
	* Returns the origin of the player.
	* @return the origin of the player
	*/
	public String getOrigin()
	{
		return origin;
	}
}
