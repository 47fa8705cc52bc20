package com.priretra.System

// Accessors of the global list (Var_Object, or a list laid out like it): [680] is the saved user base
// ("Baza", file User_Data.array), a key/value list whose "User" entry holds the user's data.

val ArrayList<*>._Baza: ArrayList<Any?> get() = this[680] as ArrayList<Any?>
@JvmName("get_Baza_Ext") fun ArrayList<*>.get_Baza(): ArrayList<Any?> = _Baza
@JvmName("get_Baza_AR") fun get_Baza(AR: ArrayList<*>): ArrayList<Any?> = AR._Baza

var ArrayList<*>._User: ArrayList<Any?>
    get() = _Get_Object(_Baza, "User") as ArrayList<Any?>
    set(value) { _Set_Object(_Baza, "User", value) }
@JvmName("get_User_Ext") fun ArrayList<*>.get_User(): ArrayList<Any?> = _User
@JvmName("get_User_AR") fun get_User(AR: ArrayList<*>): ArrayList<Any?> = AR._User
@JvmName("set_User_Ext") fun ArrayList<*>.set_User(User: ArrayList<*>) { _User = User as ArrayList<Any?> }
@JvmName("set_User_AR") fun set_User(AR: ArrayList<*>, User: ArrayList<*>) = AR.set_User(User)

// Client data from the server; an empty list until it has been loaded
val ArrayList<*>._ClientInfo: ArrayList<Any?>
    get() = (_Get_Object(_User, "ClientInfo") ?: ArrayList<Any?>()) as ArrayList<Any?>
@JvmName("get_ClientInfo_Ext") fun ArrayList<*>.get_ClientInfo(): ArrayList<Any?> = _ClientInfo
@JvmName("get_ClientInfo_AR") fun get_ClientInfo(AR: ArrayList<*>): ArrayList<Any?> = AR._ClientInfo
@JvmName("set_ClientInfo_Ext") fun ArrayList<*>.set_ClientInfo(ClientInfo: ArrayList<*>) = _Set_Object(_User, "ClientInfo", ClientInfo)
@JvmName("set_ClientInfo_AR") fun set_ClientInfo(AR: ArrayList<*>, ClientInfo: ArrayList<*>) = AR.set_ClientInfo(ClientInfo)

val ArrayList<*>._ClientID: Any get() = _Get_Object(_User, "ClientID")!!
@JvmName("get_ClientID_AR") fun get_ClientID(AR: ArrayList<*>): Any = AR._ClientID

// Decoded payload of the manager token: "oper", "partner", "poscode"
val ArrayList<*>._ManagerProfil: ArrayList<Any?>? get() = _Get_Object(_User, "ManagerProfil") as ArrayList<Any?>?
@JvmName("get_ManagerProfil_Ext") fun ArrayList<*>.get_ManagerProfil(): ArrayList<Any?>? = _ManagerProfil
@JvmName("get_ManagerProfil_AR") fun get_ManagerProfil(AR: ArrayList<*>): ArrayList<Any?>? = AR._ManagerProfil
fun set_ManagerProfil(AR: ArrayList<*>, ManagerProfil: ArrayList<*>) = _Set_Object(AR._User, "ManagerProfil", ManagerProfil)
fun get_ManagerLogin(AR: ArrayList<*>): ArrayList<Any?>? = _Get_Object(AR._User, "ManagerLogin") as ArrayList<Any?>?
fun set_ManagerLogin(AR: ArrayList<*>, ManagerLogin: ArrayList<*>) = _Set_Object(AR._User, "ManagerLogin", ManagerLogin)

fun _Operator(AR: ArrayList<*>): Any = _Get_Object(AR._ManagerProfil, "oper")!!
fun _Partner(AR: ArrayList<*>): Any? = _Get_Object(AR._ManagerProfil, "partner")
fun _Poscode(AR: ArrayList<*>): Any? = _Get_Object(AR._ManagerProfil, "poscode")

@JvmName("get_Login_Ext") fun ArrayList<*>.get_Login(): Any = _Get_Object(_User, "Login")!!
@JvmName("get_Login_AR") fun get_Login(AR: ArrayList<*>): Any = AR.get_Login()
fun set_Login(AR: ArrayList<*>, Login: Any?) = _Set_Object(AR._User, "Login", Login)

val ArrayList<*>._Password: Any get() = _Get_Object(_User, "Password")!!
@JvmName("get_Password_AR") fun get_Password(AR: ArrayList<*>): Any = AR._Password
fun set_Password(AR: ArrayList<*>, Password: Any?) = _Set_Object(AR._User, "Password", Password.toString())

// Pictures of the uploaded documents: document id -> list of picture paths, kept with the user's data
fun get_Doc(AR: ArrayList<*>): ArrayList<Any?>? {
    if (!_Is_Data(AR._User, "Doc")) _Set_Object(AR._User, "Doc", ArrayList<Any?>())
    return _Get_Object(AR._User, "Doc") as ArrayList<Any?>?
}

// Fields that failed the last check
val ArrayList<*>._Error: ArrayList<Any?> get() = this[737] as ArrayList<Any?>

// Id of the object whose click opened the current form (the SDK's Click_Open_Form keeps it in [842])
val ArrayList<*>._Forms_Id_Last: Int? get() = this[842] as Int?
@JvmName("get_Forms_Id_Last_AR") fun get_Forms_Id_Last(AR: ArrayList<*>): Int? = AR._Forms_Id_Last
